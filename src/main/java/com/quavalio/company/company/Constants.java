/*
 * Collects shared string keys and integer codes in nested interfaces, so every field is implicitly
 * public, static and final and is read as Constants.Extra.NAME and so on.
 */
package com.quavalio.company.company;

public interface Constants {
    /**
     * String keys. Every value in this group is distinct, so a lookup by one key never collides
     * with another key here.
     */
    interface Extra{
        String INVOICE_PROJECT_IDS = "ProjectIds";
        String INVOICE_SERVICE_MONEY = "serviceMoney";
        String INVOICE_PROTOCOL_URL = "electronicServiceProtocolUrl";
        String INVOICE_MONEY = "money";
        String INVOICE_PROJECT_ID = "invoiceProjectId";
        String INVOICE_BASE_DATA_ENTITY = "invoice_base_data_entity";
        String COMPANY_ENTITY = "company_entity";
        String LICENSE_URL = "license_url";
        String COMPANY_ENTITY_ID = "company_entity_id";

        String CONTRACT_ENTITY = "contract_entity";
        String BIND_ORG_NAME = "bind_org_name";
        String BIND_ORG_THIRD_ID = "bind_org_third_id";
        String COMPANY_POSITION = "company_position";
        String COMPANY_ENTITY_NAME = "company_entity_name";
        String COMPANY_SEARCH_CREATE_COMPANY_GONE = "company_search_create_company_gone";

    }

    /**
     * Distinct request codes, 1001 through 1009 and then 1011, so each code compares equal only to
     * its own constant.
     */
    interface RequestCode{
        int INVOICE_PAY = 1001;
        int UPLOAD_BUSINESS_LICENSE = 1002;
        int CREATE_COMPANY = 1003;

        int SEARCH_COMPANY = 1004;
        int TAKE_PHOTO = 1005;
        int TAKE_LOCAL_PHOTO = 1006;
        int BIND_COMPANY = 1007;
        int REAL_NAME_AUTH = 1008;

        int PERMISSION_CAMERA = 1009;

        int PERMISSION_READ_EXTERNAL_STORAGE = 1011;
    }

    interface InvoiceApplyStatus{
        /**
         * The values are 0, 1, 2 and 4, and no constant here uses 3.
         */
        int PENDING = 0;
        int PROCESSING = 1;
        int PAY = 2;
        int FINISH = 4;
    }

    interface BindCerType{
        /**
         * Each value is a power of two, so each one occupies its own bit.
         */
        int WORK_CARD = 1;
        int BUSINESS_LICENSE = 2;
        int INC_CER = 4;
    }
}
