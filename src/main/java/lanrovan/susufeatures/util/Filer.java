/*
 * Collects file helpers that wrap checked exceptions so callers see either a plain result or an
 * unchecked error; getURLHash is the one that still passes IOException on. getURLHash and
 * getFileHash both go through the private sha1, so a remote pack and a local file are hashed the
 * same way and can be compared as strings. Zip.start walks a folder and writes its regular files
 * with forward-slash entry names. If writing fails, it removes the partly written archive and
 * returns null.
 */
package lanrovan.susufeatures.util;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;

/**
 * File helpers; none declares a checked exception, as they are called from lambdas.
 */
public class Filer {

    /**
     * SHA-1 of the bytes behind the URL as lowercase hex, the hash a server gives for its pack.
     */
    public static String getURLHash(URL url) throws IOException {
        // Try-with-resources closes the URL stream whether sha1 returns or throws, and an
        // IOException reaches the caller unchanged.
        try (InputStream in = url.openStream()) {
            return sha1(in);
        }
    }

    /**
     * Same hash as getURLHash; "" when the file can't be read.
     */
    public static String getFileHash(Path path) {
        try (InputStream in = Files.newInputStream(path)) {
            return sha1(in);
        } catch (IOException e) {
            // Any read failure, a missing file included, becomes the empty-string result instead
            // of an exception.
            return "";
        }
    }

    private static String sha1(InputStream in) throws IOException {
        try {
            // DigestInputStream feeds every byte read through it into the digest, so draining it
            // into a null sink hashes the whole content without keeping it in memory.
            DigestInputStream digest = new DigestInputStream(in, MessageDigest.getInstance("SHA-1"));
            digest.transferTo(OutputStream.nullOutputStream());
            // HexFormat.of() writes lowercase digits with no separators, and SHA-1 gives 20 bytes,
            // so the result is 40 characters long.
            return HexFormat.of().formatHex(digest.getMessageDigest().digest());
        } catch (NoSuchAlgorithmException e) {
            // The Java platform is required to provide SHA-1, so this branch is not expected to
            // run; wrapping it keeps NoSuchAlgorithmException out of the signature.
            throw new IllegalStateException(e);
        }
    }

    public static void delete(File file) {
        // deleteQuietly removes a file or a whole directory tree and reports failure through a
        // boolean, which is dropped here, instead of throwing.
        FileUtils.deleteQuietly(file);
    }

    public static void mkdirs(File dir) {
        // Missing parent directories are created too; the boolean result is not passed back to the
        // caller.
        dir.mkdirs();
    }

    /**
     * Copies every file of fromDir into toDir.
     */
    public static void copyAll(File fromDir, File toDir) {
        try {
            // copyDirectory also copies subdirectories and creates toDir when it is missing.
            FileUtils.copyDirectory(fromDir, toDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void deleteDirectory(String path) {
        // Routed through delete, so a missing path or a non-empty directory raises no exception.
        delete(new File(path));
    }

    public static BufferedImage resize(BufferedImage image, int width, int height) {
        // The target is ARGB whatever the source type, so transparency survives; a width or height
        // of zero or less makes this constructor throw IllegalArgumentException.
        BufferedImage result = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = result.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        // Drawing into the full width×height box stretches the source without keeping its aspect
        // ratio, so 256×128 scaled to 64×64 is squashed horizontally; a null observer is enough
        // because a BufferedImage is already fully loaded.
        graphics.drawImage(image, 0, 0, width, height, null);
        graphics.dispose();
        return result;
    }

    public static class Zip {

        /**
         * Writes targetDir/<folder name>.zip with the folder's files at their paths relative to
         * the folder; null when it can't be written.
         */
        public static File start(File folder, Path targetDir) {
            // The zip is named after the folder, so folder "pano" gives targetDir/pano.zip; it is
            // resolved before the try so the catch can delete it.
            File zip = targetDir.resolve(folder.getName() + ".zip").toFile();
            try (Stream<Path> walk = Files.walk(folder.toPath())) {
                // Only regular files become entries, so empty directories are not recorded.
                List<Path> files = walk.filter(Files::isRegularFile).toList();
                // The target directory must exist before FileOutputStream opens the file, or
                // opening would fail.
                Files.createDirectories(targetDir);
                try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
                    for (Path file : files) {
                        // Entry names are relative to the folder, with the platform separator
                        // replaced by '/' as zip names require, so assets\x.png on Windows is
                        // stored as assets/x.png.
                        out.putNextEntry(new ZipEntry(folder.toPath().relativize(file).toString().replace(File.separatorChar, '/')));
                        Files.copy(file, out);
                        out.closeEntry();
                    }
                }
                // The zip is returned only after the inner try has closed the ZipOutputStream,
                // which finishes the archive.
                return zip;
            } catch (IOException e) {
                // A failure at any step, walking the folder included, removes whatever archive was
                // started before null is returned.
                delete(zip);
                return null;
            }
        }
    }
}
