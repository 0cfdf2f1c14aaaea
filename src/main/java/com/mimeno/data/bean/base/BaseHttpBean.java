package com.mimeno.data.bean.base;

import java.io.Serializable;

/**
 * Base of the server's reply beans.
 */
public class BaseHttpBean implements Serializable {
}
