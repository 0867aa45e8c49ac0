package cn.selnovia.domain;

/***手机号登陆的返回数据***/
public class PhonePswData extends Data {
	
}
