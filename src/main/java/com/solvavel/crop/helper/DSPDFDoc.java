package com.solvavel.crop.helper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A PDF document made of JPEG pages. Each JPEG is embedded as it is (DCTDecode), fitted and
 * centred on an A4 page, portrait or landscape after the image. <br>
 * The pages are kept in memory until {@link #save(String)} writes the document, so the JPEG
 * files may be deleted as soon as they are added.
 */
public class DSPDFDoc {

    private static final double A4_SHORT = 595.28; /// A4 sides in points
    private static final double A4_LONG = 841.89;

    private List<JpegPage> mPages = new ArrayList<>();

    private static class JpegPage {
        byte[] data;
        int width;
        int height;
        int components;
    }

    /**
     * Adds the JPEG as the next page.
     * @param jpegPath path of a baseline or progressive JPEG file
     * @throws IOException if the file cannot be read or is not a JPEG
     */
    public void addImageToDoc(String jpegPath) throws IOException {
        JpegPage page = new JpegPage();
        page.data = readFile(new File(jpegPath));
        readJpegSize(page);
        mPages.add(page);
    }

    /**
     * Writes the document.
     * @param pdfPath the file to write, replaced if it exists
     * @throws IOException if the document has no pages or the file cannot be written
     */
    public void save(String pdfPath) throws IOException {
        if (mPages.isEmpty()) {
            throw new IOException("No page to write in " + pdfPath);
        }
        PdfWriter w = new PdfWriter();
        int pageCount = mPages.size();
        /// objects: 1 catalog, 2 pages, then per page: page, image, content
        w.startObject(1);
        w.print("<< /Type /Catalog /Pages 2 0 R >>\n");
        w.endObject();

        w.startObject(2);
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pageCount; i++) {
            kids.append(3 + i * 3).append(" 0 R ");
        }
        w.print("<< /Type /Pages /Kids [ " + kids + "] /Count " + pageCount + " >>\n");
        w.endObject();

        for (int i = 0; i < pageCount; i++) {
            JpegPage page = mPages.get(i);
            int pageObj = 3 + i * 3;
            int imageObj = pageObj + 1;
            int contentObj = pageObj + 2;

            boolean landscape = page.width > page.height;
            double pw = landscape ? A4_LONG : A4_SHORT;
            double ph = landscape ? A4_SHORT : A4_LONG;
            double scale = Math.min(pw / page.width, ph / page.height);
            double iw = page.width * scale;
            double ih = page.height * scale;
            double x = (pw - iw) / 2;
            double y = (ph - ih) / 2;

            w.startObject(pageObj);
            w.print("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + num(pw) + " " + num(ph) + "]"
                    + " /Resources << /XObject << /Im0 " + imageObj + " 0 R >> >>"
                    + " /Contents " + contentObj + " 0 R >>\n");
            w.endObject();

            w.startObject(imageObj);
            w.print("<< /Type /XObject /Subtype /Image /Width " + page.width + " /Height " + page.height
                    + " /ColorSpace " + (page.components == 1 ? "/DeviceGray" : "/DeviceRGB")
                    + " /BitsPerComponent 8 /Filter /DCTDecode /Length " + page.data.length + " >>\nstream\n");
            w.write(page.data);
            w.print("\nendstream\n");
            w.endObject();

            String content = "q " + num(iw) + " 0 0 " + num(ih) + " " + num(x) + " " + num(y) + " cm /Im0 Do Q\n";
            w.startObject(contentObj);
            w.print("<< /Length " + content.length() + " >>\nstream\n" + content + "endstream\n");
            w.endObject();
        }

        OutputStream out = new FileOutputStream(pdfPath);
        try {
            w.finish(out);
        } finally {
            out.close();
        }
    }

    private static String num(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /**
     * Collects the objects, numbered from 1 in the order they are started, and remembers where
     * each starts, for the cross-reference table.
     */
    private static class PdfWriter {
        private ByteArrayOutputStream mBuf = new ByteArrayOutputStream();
        private List<Integer> mOffsets = new ArrayList<>();

        PdfWriter() {
            print("%PDF-1.4\n");
            /// a binary comment line marks the file as binary
            write(new byte[]{'%', (byte) 0xE2, (byte) 0xE3, (byte) 0xCF, (byte) 0xD3, '\n'});
        }

        void print(String s) {
            write(s.getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        }

        void write(byte[] b) {
            mBuf.write(b, 0, b.length);
        }

        void startObject(int number) {
            mOffsets.add(mBuf.size());
            print(number + " 0 obj\n");
        }

        void endObject() {
            print("endobj\n");
        }

        void finish(OutputStream out) throws IOException {
            int objectCount = mOffsets.size();
            int xref = mBuf.size();
            print("xref\n0 " + (objectCount + 1) + "\n");
            print("0000000000 65535 f \n");
            for (int i = 0; i < objectCount; i++) {
                print(String.format(Locale.US, "%010d 00000 n \n", mOffsets.get(i)));
            }
            print("trailer\n<< /Size " + (objectCount + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
            mBuf.writeTo(out);
        }
    }

    private static byte[] readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream((int) Math.max(file.length(), 16));
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            return bos.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * Reads width, height and number of components from the JPEG's start-of-frame segment.
     */
    private static void readJpegSize(JpegPage page) throws IOException {
        byte[] d = page.data;
        if (d.length < 4 || (d[0] & 0xFF) != 0xFF || (d[1] & 0xFF) != 0xD8) {
            throw new IOException("Not a JPEG image");
        }
        int i = 2;
        while (i + 3 < d.length) {
            if ((d[i] & 0xFF) != 0xFF) {
                throw new IOException("Bad JPEG marker");
            }
            int marker = d[i + 1] & 0xFF;
            if (marker == 0xFF) { /// fill byte
                i++;
                continue;
            }
            int length = ((d[i + 2] & 0xFF) << 8) | (d[i + 3] & 0xFF);
            /// SOF0 to SOF15, except DHT (C4), JPG (C8) and DAC (CC)
            if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
                if (i + 9 >= d.length) break;
                page.height = ((d[i + 5] & 0xFF) << 8) | (d[i + 6] & 0xFF);
                page.width = ((d[i + 7] & 0xFF) << 8) | (d[i + 8] & 0xFF);
                page.components = d[i + 9] & 0xFF;
                return;
            }
            i += 2 + length;
        }
        throw new IOException("No JPEG frame header found");
    }
}
