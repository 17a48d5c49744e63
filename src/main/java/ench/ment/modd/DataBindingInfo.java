/*
 * Empty class with no members, used nowhere in the code here.
 */
package ench.ment.modd;

public class DataBindingInfo {

}
