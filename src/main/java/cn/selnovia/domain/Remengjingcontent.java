/*
 * Empty class with no fields or methods; its instances carry no data.
 */
package cn.selnovia.domain;

public class Remengjingcontent {
}
