package com.solvavel.crop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.solvavel.AppFlow;
import com.solvavel.crop.helper.DSCropColorMode;
import com.solvavel.crop.helper.DSDataHolder;
import com.solvavel.crop.helper.DSImageDataHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.Point;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The crop module's rules: corners found and ordered, colour modes, the PDF it writes. */
@RunWith(RobolectricTestRunner.class)
public class CropRulesTest {

    private DSDataHolder pages;

    @Before
    public void fresh() {
        AppFlow.freshProcess();
        pages = DSDataHolder.getInstance();
    }

    /**
     * The pages are released as the app does when a capture ends: a page dropped unreleased has its
     * finalizer release Mats that may already be finalized, which corrupts the native heap.
     */
    @After
    public void releasePages() {
        DSDataHolder.getInstance().releaseAll();
    }

    /** A captured picture confirmed as the crop screen does it (orientation 3: as taken). */
    private DSImageDataHolder page(Bitmap picture) {
        DSImageDataHolder page = new DSImageDataHolder(picture, 3);
        pages.addImage(page);
        page.confirmImage();
        return page;
    }

    private static void assertCorners(double[][] expected, List<Point> corners) {
        assertEquals(4, corners.size());
        for (int i = 0; i < 4; i++) {
            assertEquals("corner " + i + " x", expected[i][0], corners.get(i).x, 4);
            assertEquals("corner " + i + " y", expected[i][1], corners.get(i).y, 4);
        }
    }

    /** Clockwise from the top left whatever the tilt; the whole picture when no document (or too small a one) shows. */
    @Test
    public void cornersComeClockwiseFromTheTopLeftElseTheWholePicture() {
        double[][] tiltedLeft = {{95, 75}, {350, 30}, {370, 240}, {40, 270}};
        assertCorners(tiltedLeft, page(Pictures.document(tiltedLeft)).getOriginalDetectedDocCorners());

        double[][] whole = {{0, 0}, {Pictures.WIDTH - 1, 0}, {Pictures.WIDTH - 1, Pictures.HEIGHT - 1}, {0, Pictures.HEIGHT - 1}};
        assertCorners(whole, page(Pictures.plain()).getOriginalDetectedDocCorners());
        double[][] stamp = {{180, 130}, {230, 130}, {230, 170}, {180, 170}}; // under a tenth of the picture
        assertCorners(whole, page(Pictures.document(stamp)).getOriginalDetectedDocCorners());
    }

    private static int grey(int pixel) {
        return Color.red(pixel);
    }

    /** Original keeps the page, grey makes it black and white, auto whitens the paper and keeps the ink dark and blue. */
    @Test
    public void colourModesOfTheCroppedPage() {
        DSImageDataHolder page = page(Pictures.document());
        page.cropImage(page.getOriginalDetectedDocCorners());
        Bitmap original = pages.getProcessedCroppedBitmap(0);
        int w = original.getWidth();
        int h = original.getHeight();
        int paperX = w / 2;
        int paperY = h / 2;
        // a text line: the picture's line at y 100..106 lies about a third of the way down the page
        int inkX = w / 2;
        int inkY = -1;
        for (int y = 0; y < h && inkY < 0; y++) {
            if (Color.blue(original.getPixel(inkX, y)) - Color.red(original.getPixel(inkX, y)) > 40) {
                inkY = y;
            }
        }
        assertTrue("no text on the page", inkY > 0);
        assertEquals(0xF0, Color.red(original.getPixel(paperX, paperY)), 6);

        page.setProcessedImageParams(new DSImageDataHolder.ImageProcessedParams(50, 50, 100, DSCropColorMode.GREY), 0);
        Bitmap grey = pages.getProcessedCroppedBitmap(0);
        for (int y = 0; y < h; y += 3) {
            for (int x = 0; x < w; x += 3) {
                int p = grey.getPixel(x, y);
                assertTrue("not black or white at " + x + "," + y, (grey(p) == 0 || grey(p) == 255)
                        && Color.green(p) == grey(p) && Color.blue(p) == grey(p));
            }
        }
        assertEquals(255, grey(grey.getPixel(paperX, paperY)));
        assertEquals(0, grey(grey.getPixel(inkX, inkY + 2)));

        page.setProcessedImageParams(new DSImageDataHolder.ImageProcessedParams(50, 50, 100, DSCropColorMode.AUTO), 0);
        Bitmap auto = pages.getProcessedCroppedBitmap(0);
        int paper = auto.getPixel(paperX, paperY);
        assertTrue(Integer.toHexString(paper), Color.red(paper) > 245 && Color.green(paper) > 245 && Color.blue(paper) > 245);
        int ink = auto.getPixel(inkX, inkY + 2);
        assertTrue(Integer.toHexString(ink), Color.red(ink) < 100 && Color.blue(ink) > Color.red(ink));

        // a quarter turn of the page
        page.setProcessedImageParams(null, 1);
        Bitmap turned = pages.getProcessedCroppedBitmap(0);
        assertEquals(h, turned.getWidth());
        assertEquals(w, turned.getHeight());
    }

    /** The cropped pages are written as a PDF any reader can follow: xref offsets, one image per page, colour then grey. */
    @Test
    public void croppedPagesAreWrittenAsAReadablePdf() throws Exception {
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "doc.pdf");
        try {
            pages.saveAsPDF(pdf.getPath());
            fail("a document without a cropped page was written");
        } catch (Exception expected) {
            assertTrue(!pdf.exists());
        }
        DSImageDataHolder colour = page(Pictures.document());
        colour.cropImage(colour.getOriginalDetectedDocCorners());
        DSImageDataHolder grey = page(Pictures.document());
        grey.cropImage(grey.getOriginalDetectedDocCorners());
        grey.setProcessedImageParams(new DSImageDataHolder.ImageProcessedParams(50, 50, 100, DSCropColorMode.GREY), 0);
        pages.saveAsPDF(pdf.getPath());

        byte[] bytes = Files.readAllBytes(pdf.toPath());
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("%PDF-1.4"));
        assertTrue(text.trim().endsWith("%%EOF"));
        // the cross-reference table: each entry points at its object
        int xref = Integer.parseInt(text.substring(text.lastIndexOf("startxref") + 9, text.lastIndexOf("%%EOF")).trim());
        assertTrue(text.startsWith("xref", xref));
        Matcher entries = Pattern.compile("(\\d{10}) 00000 n ").matcher(text.substring(xref));
        int object = 1;
        while (entries.find()) {
            assertTrue("object " + object, text.startsWith(object + " 0 obj", Integer.parseInt(entries.group(1))));
            object++;
        }
        assertEquals(9, object); // catalog, pages, and page, image, content for each of 2 pages
        assertTrue(text.contains("/Type /Pages /Kids [ 3 0 R 6 0 R ] /Count 2"));

        // each page's image decodes to the size the PDF gives it
        Matcher images = Pattern.compile("/Width (\\d+) /Height (\\d+) /ColorSpace /(\\w+) .*?/Length (\\d+) >>\nstream\n").matcher(text);
        String[] spaces = {"DeviceRGB", "DeviceGray"};
        for (String space : spaces) {
            assertTrue(images.find());
            assertEquals(space, images.group(3));
            int length = Integer.parseInt(images.group(4));
            Bitmap image = BitmapFactory.decodeByteArray(bytes, images.end(), length);
            assertEquals(Integer.parseInt(images.group(1)), image.getWidth());
            assertEquals(Integer.parseInt(images.group(2)), image.getHeight());
            assertEquals(pages.getImageAt(0).getCropped().width(), image.getWidth());
        }
    }
}
