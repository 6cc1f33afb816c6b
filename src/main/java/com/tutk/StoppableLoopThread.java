/*
 * A low-priority worker thread that calls onInit, repeats runStep while running is true, then
 * calls onExit. A throwable from any step is printed and the loop continues.
 */
package com.tutk;

public abstract class StoppableLoopThread extends Thread {

    protected volatile boolean running = false;

    public StoppableLoopThread(String name) {
        super(name);
        setPriority(MIN_PRIORITY);
    }

    public synchronized void requestStop() {
        if (!running) return;
        running = false;
        // The interrupt wakes a step blocked in sleep or wait, so the loop can see running is
        // false and exit.
        interrupt();
    }

    @Override
    public synchronized void start() {
        // A second start while running is ignored, and requestStop before start does nothing.
        if (running) return;
        running = true;
        super.start();
    }

    @Override
    public void run() {
        onInit();
        while (running) {
            try {
                runStep();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        onExit();
    }

    protected abstract int runStep() throws InterruptedException;

    protected abstract void onInit();

    protected abstract void onExit();
}
