/*
 * A task with no arguments and no result, as TaskDispatcher runs it.
 */
package com.veltebex.vphone.task.action;

public interface Action {
    void call();
}
