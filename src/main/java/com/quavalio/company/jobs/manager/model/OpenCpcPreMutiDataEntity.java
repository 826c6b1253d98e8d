/*
 * Pairs a BuyJobDetailEntity with a CpcOpenInfoEntity so both pass around as one value. Both
 * fields start null and are set independently.
 */
package com.quavalio.company.jobs.manager.model;

public class OpenCpcPreMutiDataEntity {

    public BuyJobDetailEntity buyJobDetailEntity;
    public CpcOpenInfoEntity cpcOpenInfoEntity;

    public BuyJobDetailEntity getBuyJobDetailEntity() {
        return buyJobDetailEntity;
    }

    public CpcOpenInfoEntity getCpcOpenInfoEntity() {
        return cpcOpenInfoEntity;
    }

    public void setBuyJobDetailEntity(BuyJobDetailEntity buyJobDetailEntity) {
        this.buyJobDetailEntity = buyJobDetailEntity;
    }

    public void setCpcOpenInfoEntity(CpcOpenInfoEntity cpcOpenInfoEntity) {
        this.cpcOpenInfoEntity = cpcOpenInfoEntity;
    }


    /**
     * Builds a debug string from each field's own toString. A null field prints as "null".
     */
    @Override
    public String toString() {
        return "OpenCpcPreMutiDataEntity{" +
                "buyJobDetailEntity=" + buyJobDetailEntity +
                ", cpcOpenInfoEntity=" + cpcOpenInfoEntity +
                '}';
    }
}
