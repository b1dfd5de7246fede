/*
 * Stands in for Luban's CompressionPredicate (top.zibin.luban), which no registry serves: decides from
 * the image's path whether it is compressed (true) or handed back as it is (false).
 */
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
