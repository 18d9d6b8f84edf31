package com.solrirel.game.uiframework.impl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.solrirel.game.uiframework.Engine;
import com.solrirel.game.uiframework.Input;
import com.solrirel.game.uiframework.TouchEvent;

import java.util.ArrayList;
import java.util.List;

//触摸输入：监听渲染视图的触摸，把屏幕坐标换算成帧缓冲区坐标
public class AndroidInput implements Input, View.OnTouchListener {
    private static final int MAX_POOL_SIZE = 100;

    private float scaleX;
    private float scaleY;
    private int downX;
    private int downY;
    private boolean dragging;
    private List<TouchEvent> pool = new ArrayList<TouchEvent>();//事件对象池
    private List<TouchEvent> buffer = new ArrayList<TouchEvent>();//渲染线程取走之前收到的事件
    private List<TouchEvent> events = new ArrayList<TouchEvent>();//上一次getEvents返回的事件

    public AndroidInput(Context context, View view, Engine engine, float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        synchronized (this) {
            int x = (int) (event.getX() * scaleX);
            int y = (int) (event.getY() * scaleY);
            int type;
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                type = 0;
                downX = x;
                downY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                type = 2;
                if (x != downX || y != downY) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                type = 1;
                break;
            default:
                return true;
            }
            TouchEvent touchEvent = pool.isEmpty() ? new TouchEvent() : pool.remove(pool.size() - 1);
            touchEvent.type = type;
            touchEvent.x = x;
            touchEvent.y = y;
            touchEvent.dragging = dragging;
            buffer.add(touchEvent);
            return true;
        }
    }

    // 由渲染线程每帧调用一次；上一次返回的事件回收到对象池
    @Override
    public List<TouchEvent> getEvents() {
        synchronized (this) {
            for (int i = 0; i < events.size(); i++) {
                if (pool.size() < MAX_POOL_SIZE) {
                    pool.add(events.get(i));
                }
            }
            events.clear();
            events.addAll(buffer);
            buffer.clear();
            return events;
        }
    }
}
