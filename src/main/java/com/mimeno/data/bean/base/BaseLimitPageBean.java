package com.mimeno.data.bean.base;

import java.io.Serializable;

/**
 * Paging fields of a reply page.
 */
public class BaseLimitPageBean implements Serializable {

    /**
     * Taken as the server sends them; no range is checked here.
     */
    public int pageNo;
    public int pageSize;
    public int totalCount;
}
