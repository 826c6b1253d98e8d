package com.quavalio.company.lib.bean;

import java.io.Serializable;

/**
 *
 * <pre>
 *     desc   :IM通信信息
 * </pre>
 */


public class IMAccount implements Serializable {

    /**
     * Public fields only. Either ID may be null when not set.
     */
    public String tengxunId; //腾讯的Id
    public String yunxinId; //云信Id
}
