package com.obdatix.disciplehttp.subscribe;

import com.obdatix.disciplehttp.exception.BusinessException;

/**
 * @Desc 异常接口定义
 */
public interface IDiscipleException {

    /**
     * Returned when a network error occurs
     */
    void onBadNetError(Throwable throwable);

    /**
     * Returned when the server responds with an HTTP error
     */
    void onServerError(Throwable throwable);

    /**
     * Returned when the business level is wrong
     */
    void onBusinessError(BusinessException exception);

    /**
     * Returned for other client-side errors, or other exceptions that have not been considered
     */
    void onOtherError(Throwable e);

}
