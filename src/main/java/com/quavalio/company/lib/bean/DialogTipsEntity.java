/*
 * Plain Serializable holder for a status flag, a list of category strings and an explanation text.
 */
package com.quavalio.company.lib.bean;

import java.io.Serializable;
import java.util.List;

public class DialogTipsEntity implements Serializable {

    public boolean status;
    public List<String> categoryList;
    public String explain;

}
