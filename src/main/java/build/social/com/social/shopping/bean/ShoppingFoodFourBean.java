/*
 * Declares an empty type with no fields or methods.
 */
package build.social.com.social.shopping.bean;

public class ShoppingFoodFourBean {
}
