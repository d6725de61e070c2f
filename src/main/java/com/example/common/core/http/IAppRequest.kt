package com.example.common.core.http

/**
 * @Description:    APP请求类型
 */
interface IAppRequest {
}
