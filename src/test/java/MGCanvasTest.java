import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

import com.mg.MGCanvas;

/** The toolkit under every page: strings, dialogs, the image pack, palettes, record stores and keys. */
public class MGCanvasTest {

    @BeforeClass
    public static void startEmulator() {
        Phone.start();
    }

    @Test
    public void parseStringReturnsOnlyTextFollowedByTheDelimiter() {
        assertArrayEquals(new String[] { "a", "b", "c" }, MGCanvas.parseString("a,b,c,", ","));
        assertArrayEquals(new String[] { "a", "b" }, MGCanvas.parseString("a,b,c", ","));
        assertArrayEquals(new String[] { "", "x" }, MGCanvas.parseString("|x|", "|"));
        assertEquals(0, MGCanvas.parseString("", "|").length);
    }

    @Test
    public void dialogLinesBreakOnNewlinesAndWrapAtTheWidth() {
        Graphics g = Image.createImage(240, 260).getGraphics();
        g.setFont(MGCanvas.F_NORMAL);
        assertArrayEquals(new String[] { "ab", "cd", "e\\f" }, MGCanvas.setDialogDisplayMessage(g, "ab\\ncd\ne\\f", 200));
        String text = "Practice makes perfect, but excessive training will tire the horse.";
        String[] lines = MGCanvas.setDialogDisplayMessage(g, text, 100);
        assertTrue(lines.length > 1);
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < lines.length; i++) {
            assertTrue(lines[i], g.getFont().stringWidth(lines[i]) <= 100);
            joined.append(lines[i]);
        }
        assertEquals(text, joined.toString());
    }

    @Test
    public void crc32MatchesThePngChunkCrc() {
        assertEquals(0xAE426082, MGCanvas.crc32("IEND".getBytes(), 0, 4));
        byte[] data = "xxPLTE\u00ff\u0000\u0000".getBytes();
        CRC32 crc = new CRC32();
        crc.update(data, 2, 7);
        assertEquals((int) crc.getValue(), MGCanvas.crc32(data, 2, 7));
    }

    static void chunk(DataOutputStream out, String type, byte[] data) throws Exception {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes());
        crc.update(data);
        out.writeInt(data.length);
        out.write(type.getBytes());
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    /** A 1x1 PNG with a one-colour palette. */
    static byte[] palettePng(byte[] rgb) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
        chunk(out, "IHDR", new byte[] { 0, 0, 0, 1, 0, 0, 0, 1, 8, 3, 0, 0, 0 });
        chunk(out, "PLTE", rgb);
        Deflater deflater = new Deflater();
        deflater.setInput(new byte[] { 0, 0 });
        deflater.finish();
        byte[] idat = new byte[64];
        int n = deflater.deflate(idat);
        byte[] packed = new byte[n];
        System.arraycopy(idat, 0, packed, 0, n);
        chunk(out, "IDAT", packed);
        chunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    @Test
    public void aPaletteIsReadAndReplacedWithItsCrc() throws Exception {
        byte[] png = palettePng(new byte[] { (byte) 255, 0, 0 });
        assertArrayEquals(new byte[] { (byte) 255, 0, 0 }, MGCanvas.getPalette(png));
        byte[] green = new byte[] { 0, (byte) 255, 0 };
        Image image = MGCanvas.loadPaletteImage(png, green);
        assertArrayEquals("the chunk is rewritten in place", palettePng(green), png);
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, 0, 0, 1, 1);
        assertEquals(0x00ff00, pixel[0] & 0xffffff);
        Image recoloured = MGCanvas.loadTransformedImage(palettePng(new byte[] { 0, 0, (byte) 255 }),
                new int[] { 0x0000ff }, new int[] { 0xff0000 });
        recoloured.getRGB(pixel, 0, 1, 0, 0, 1, 1);
        assertEquals("the last palette entry is recoloured too", 0xff0000, pixel[0] & 0xffffff);
    }

    @Test
    public void everyImageOfTheResourcePackDecodesAtItsSize() throws Exception {
        assertEquals(135, MGCanvas.images.length);
        for (int i = 0; i < MGCanvas.images.length; i++) {
            MGCanvas.loadImage(i);
        }
        Image horse = MGCanvas.images[GameConfig.IMAGE_HORSE_04_C03];
        assertEquals(71, horse.getWidth());
        assertEquals(45, horse.getHeight());
        assertEquals(GameConfig.BALL_WIDTH, MGCanvas.images[GameConfig.IMAGE_TRAIN_BALL].getWidth());
        assertEquals(0, MGCanvas.images[GameConfig.IMAGE_WORD_S_NUMBERS].getWidth() % 11);
    }

    @Test
    public void saveBufferKeepsStageAtRecordIdStagePlusOne() throws Exception {
        MGCanvas.saveBuffer("TESTBUFFER", 0, "zero".getBytes());
        MGCanvas.saveBuffer("TESTBUFFER", 2, "two".getBytes());
        MGCanvas.saveBuffer("TESTBUFFER", 2, "again".getBytes());
        assertEquals("zero", new String(MGCanvas.loadBuffer("TESTBUFFER", 0)));
        assertEquals("a placeholder fills stage 1", 1, MGCanvas.loadBuffer("TESTBUFFER", 1).length);
        assertEquals("again", new String(MGCanvas.loadBuffer("TESTBUFFER", 2)));
        assertEquals(0, MGCanvas.loadBuffer("NOSUCHSTORE", 0).length);
        RecordStore rs = RecordStore.openRecordStore("TESTBUFFER", false);
        assertEquals(3, rs.getNumRecords());
        rs.closeRecordStore();
    }

    @Test
    public void saveSettingKeepsIndexAtRecordIdIndexPlusOne() throws Exception {
        MGCanvas canvas = Phone.midlet.display;
        canvas.saveSetting("TESTSETTING", 0, "first");
        assertEquals("first", canvas.getSetting("TESTSETTING", 1));
        canvas.saveSetting("TESTSETTING", 0, "again");
        assertEquals("again", canvas.getSetting("TESTSETTING", 1));
    }

    @Test
    public void keyCodesBecomeGameKeys() {
        MGCanvas canvas = Phone.midlet.display;
        assertEquals(MGCanvas.MG_KEY_NUM7, canvas.getMGKeyCode('7'));
        assertEquals(MGCanvas.MG_KEY_STAR, canvas.getMGKeyCode('*'));
        assertEquals(MGCanvas.MG_KEY_SOFTKEY1, canvas.getMGKeyCode(-6));
        assertEquals(MGCanvas.MG_KEY_SOFTKEY2, canvas.getMGKeyCode(-7));
        assertEquals(Canvas.FIRE, canvas.getMGKeyCode(-5));
        assertEquals(MGCanvas.MG_LEFT, canvas.getMGKeyCode(canvas.getKeyCode(Canvas.LEFT)));
        assertEquals(MGCanvas.MG_DOWN, canvas.getMGKeyCode(canvas.getKeyCode(Canvas.DOWN)));
        assertEquals(MGCanvas.MG_KEY_UNDEFINED, canvas.getMGKeyCode(-8));
    }
}
