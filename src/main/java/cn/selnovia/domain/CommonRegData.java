package cn.selnovia.domain;

/***普通注册返回的数据***/
public class CommonRegData extends Data {
}
