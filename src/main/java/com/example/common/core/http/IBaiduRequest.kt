package com.example.common.core.http

/**
 * @Description:    百度请求类型
 */
interface IBaiduRequest {

}
