/*
 * Wraps a list of workmate account entities in a single public field.
 */
package com.quavalio.company.company.service.response;

import androidx.annotation.Keep;

import com.quavalio.company.company.entity.WorkmateAccountEntity;

import java.util.List;

@Keep
public class WorkmateAccountResponse {
    public List<WorkmateAccountEntity> results;
}
