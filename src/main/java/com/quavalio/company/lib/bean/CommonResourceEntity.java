package com.quavalio.company.lib.bean;

import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;

/**
 * A resource (banner) with its image, opened through its jump key when tapped.
 */
public class CommonResourceEntity extends BaseJumpEntity {

    public String image;

    public CommonResourceEntity() {
    }

    public CommonResourceEntity(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
