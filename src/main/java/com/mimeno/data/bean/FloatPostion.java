/*
 * Holds the floating view's x and y position, serializable for storage.
 */
package com.mimeno.data.bean;

import java.io.Serializable;

/**
 * 浮层的位置
 */
public class FloatPostion implements Serializable {

    public int x;
    public int y;
}
