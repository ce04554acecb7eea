/*
 * Contract a presenter uses to close the screen it drives.
 */
package com.module.base;

public interface BaseView {
    void finishView();
}
