/*
 * Describes one sub-package, which is downloaded as its name plus .zip and unzipped under its bare
 * name.
 */
package com.obdatix.offline.info;

import java.io.Serializable;
import java.util.List;

public class OfflineModuleInfo implements Serializable {
    public String name;// example entry-fuli
    public String md5;
    public String target;
    public List<String> sources;

    public String getDownloadFileName() {
        return name + ".zip";
    }

    public String getUnzipFileName() {
        return name;
    }
}
