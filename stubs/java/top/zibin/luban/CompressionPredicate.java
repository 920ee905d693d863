// Small replacement for the Luban image compression library (top.zibin.luban, not served).
package top.zibin.luban;

/** Decides by path whether an image is compressed; a refused image is handed back as it is. */
public interface CompressionPredicate {
    boolean apply(String path);
}
