/*
 * Concrete subclass with no members, used to instantiate the GsonUtils builders.
 */
package utils;

public class GsonUtilsImpl extends GsonUtils {

}
