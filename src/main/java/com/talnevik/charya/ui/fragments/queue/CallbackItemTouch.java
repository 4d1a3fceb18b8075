/*
 * Declares a callback that reports an item moving from oldPosition to newPosition.
 */
package com.talnevik.charya.ui.fragments.queue;

public interface CallbackItemTouch {
    void itemTouchOnMove(int oldPosition, int newPosition);
}
