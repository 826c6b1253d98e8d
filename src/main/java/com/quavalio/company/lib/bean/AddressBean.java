package com.quavalio.company.lib.bean;

/**
 *
 * <pre>
 *     desc   :地址实体类
 * </pre>
 */

public class AddressBean {

    /**
     * Public fields with no accessors, so callers read and write them directly.
     */
    public String addressId; //地址id
    public String addressName; //地址名称

}
