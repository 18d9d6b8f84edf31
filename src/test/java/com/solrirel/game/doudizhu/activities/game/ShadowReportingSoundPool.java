package com.solrirel.game.doudizhu.activities.game;

import android.media.SoundPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileDescriptor;

// Stands in for the device's SoundPool: Robolectric's never reports a sound loaded from a file
// descriptor, a device always does (on the looper that set the listener). GameMusic waits for it.
@Implements(SoundPool.class)
public class ShadowReportingSoundPool {
    @RealObject
    private SoundPool realObject;
    private int lastId;

    @Implementation
    protected int _load(FileDescriptor fd, long offset, long length, int priority) {
        int id = ++lastId;
        ReflectionHelpers.callInstanceMethod(realObject, "postEventFromNative",
                ClassParameter.from(int.class, 1), ClassParameter.from(int.class, id),
                ClassParameter.from(int.class, 0), ClassParameter.from(Object.class, null));
        return id;
    }
}
