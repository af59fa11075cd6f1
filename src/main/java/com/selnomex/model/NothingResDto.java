package com.selnomex.model;

/**
 * 没有返回值，则用这个类去向请求
 */

public class NothingResDto {//用于定义一个没有data的对象
}
