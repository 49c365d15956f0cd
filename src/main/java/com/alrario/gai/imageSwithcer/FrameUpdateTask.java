/*
 * Holds a target and a four-value frame so that run() can later pass the frame to
 * target.outer.setFrame.
 */
package com.alrario.gai.imageSwithcer;

final class FrameUpdateTask implements Runnable {

    final DragImageView.DragFrameOwner target;
    final Integer[] frame;

    FrameUpdateTask(DragImageView.DragFrameOwner target, Integer[] frame) {
        this.target = target;
        this.frame = frame;
    }

    @Override
    public final void run() {
        // The frame needs at least four non-null elements, because each one is unboxed to an int.
        target.outer.setFrame(frame[0], frame[1], frame[2], frame[3]);
    }
}
