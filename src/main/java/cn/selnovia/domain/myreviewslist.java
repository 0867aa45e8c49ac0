/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package cn.selnovia.domain;

public class myreviewslist {
}
