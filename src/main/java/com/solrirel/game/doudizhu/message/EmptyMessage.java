package com.solrirel.game.doudizhu.message;
import com.google.protobuf.nano.*;

public final class EmptyMessage {
}
