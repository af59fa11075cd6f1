package com.selnomex.model;

/**
 * 没有具体内容的校验返回
 */
public class BaseCheckResDto {
}
