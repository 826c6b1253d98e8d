/*
 * Wraps the company entities from a company search in a single public list.
 */
package com.quavalio.company.company.service.response;

import androidx.annotation.Keep;

import com.quavalio.company.company.entity.CompanyEntity;

import java.util.List;

@Keep
public class SearchCompanyResponse {
    public List<CompanyEntity> results;
}
