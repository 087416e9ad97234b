/*
 * Matching is case-sensitive and can fall anywhere in the name, so both "preview.png" and
 * "my_preview.jpg" are accepted.
 */
package theme.typany.com.themepkg.Utils;

import java.io.File;
import java.io.FileFilter;

/**
 * Picks the theme's preview among the app's lib files, where it ships beside the skin library.
 */
final class PreviewFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.getName().contains("preview");
    }
}
