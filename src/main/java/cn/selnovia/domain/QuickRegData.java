package cn.selnovia.domain;

/***快速注册返回的数据***/
public class QuickRegData extends Data {

}
