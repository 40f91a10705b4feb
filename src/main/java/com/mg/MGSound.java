/*
 * Plays MIDI or tone-format sound files and caches them by file name. play first stops the current
 * sound through stop, then either replays a cached entry or reads the file through
 * MGCanvas.readFile. The single current player and the last format are shared between the two
 * methods. stop relies on lastext to know whether the held object is a Player or a Sound.
 */
package com.mg;

import com.nokia.mid.sound.Sound;

import java.io.ByteArrayInputStream;
import java.util.Hashtable;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class MGSound {
    //<editor-fold defaultstate="collapsed" desc=" CONSTANT ">
    public static final String DEFAULT_FORMAT = "mid";//默认播放格式
    //</editor-fold>
    private Hashtable soundPlayer = new Hashtable();//存储音乐数据,如果是"mid"则存byte[],其它的存对应的播放器
    private Object MIDPlayer = null;//中间传递参数,可以是播放器
    private ByteArrayInputStream sound_is = null;//音乐流
    private byte[] buffer = null;//中间传递参数
    /**
     * Only fixed by the constructors. play checks it before every table access, so false must go
     * with a null table.
     */
    private boolean ISMC = true;//是否缓存
    private String lastext = null;//最后一次播放的格式

    public MGSound() {
        if (!ISMC) {
            soundPlayer = null;
            System.gc();
            
        }
    }

    public MGSound(boolean s) {
        ISMC = s;
        if (!ISMC) {
            soundPlayer = null;
            System.gc();
        }
    }
    //<editor-fold defaultstate="collapsed" desc=" METHOD ">

    /**
     * 播放音乐
     * @param soundName 音乐路经
     * @param count 播放次数,不在1--99之内时为99
     * @param vol 播放音量 0--100
     */
    public void play(String soundName, int count, int vol) {
        boolean flag = true;
        String filename = soundName;
        String ext = DEFAULT_FORMAT;
        String fos = filename;
        // A dot at index 0 does not count as an extension. For example ".x" becomes ".x.mid" and
        // is played as MIDI.
        if (filename != null && filename.indexOf(".") > 0) {
            // Only the extension is lowercased. The cache key keeps the caller's case, so "A.MID"
            // and "a.mid" are cached separately.
            ext = fos.substring(fos.lastIndexOf('.') + 1).toLowerCase();
        } else {
            filename = "" + soundName + "." + ext;
        }
        // Must run before lastext is updated, so stop casts the old player by the old format.
        stop();
        lastext = ext;
        // A zero or negative volume still stops the current sound, but starts nothing.
        if (vol <= 0) {
            return;
        }
        if (vol > 100) {
            vol = 100;
        }
        // For example, count 0 or 150 both become 99 loops.
        if (count <= 0 || count > 99) {
            count = 99;
        }

        try {
            //判断指定文件是否已经播放过，如果是则直接播放。
            if (ISMC) {
                // A cached MIDI entry is raw bytes, so a fresh Player is built on each replay. A
                // cached tone entry is the Sound object itself, which is reused.
                if (soundPlayer.containsKey(filename)) {
                    //取得播放器
                    if (ext.equals("mid")) {
                        if (MIDPlayer != null) {
                            ((Player) MIDPlayer).stop();
                            ((Player) MIDPlayer).deallocate();
                            System.gc();
                        }
                        sound_is = new ByteArrayInputStream((byte[]) soundPlayer.get(filename));
                        MIDPlayer = Manager.createPlayer(sound_is, "audio/midi");
                        if (count <= 0) {
                            count = 99;
                        }
                        ((Player) MIDPlayer).setLoopCount(count);
                        ((Player) MIDPlayer).realize();
                        VolumeControl volControl = (VolumeControl) ((Player) MIDPlayer).getControl("VolumeControl");
                        volControl.setLevel(vol);
                        ((Player) MIDPlayer).prefetch();
                        ((Player) MIDPlayer).start();
                    } else if (ext.equals("ott")) {
                        // Sound gain is scaled from 0–100 to 0–250. For example, vol 40 gives
                        // 250*40/100 = 100.
                        MIDPlayer = soundPlayer.get(filename);
                        ((Sound) MIDPlayer).setGain(250 * vol / 100);
                        ((Sound) MIDPlayer).play(count);
                    }
                    flag = false;
                }
            }
            //如果没有播放过，读取文件播放
            if (flag) {
                // An extension other than mid or ott plays nothing and caches nothing.
                if (ext.equals("mid")) {
                    buffer = MGCanvas.readFile(filename);//读取文件
                    sound_is = new ByteArrayInputStream(buffer);
                    Player player = Manager.createPlayer(sound_is, "audio/midi");
                    MIDPlayer = player;
                    player.setLoopCount(count);
                    player.realize();
                    player.prefetch();
                    VolumeControl volControl = (VolumeControl) player.getControl("VolumeControl");
                    volControl.setLevel(vol);
                    player.start();
                    if (ISMC) {//是否需要缓存
                        // Cached only after start succeeds. If reading or starting throws, the
                        // catch skips this line.
                        soundPlayer.put(filename, buffer);
                    }
                } else if (ext.equals("ott")) {
                    buffer = MGCanvas.readFile(filename);//读取文件
                    Sound s = new Sound(buffer, Sound.FORMAT_TONE);
                    s.setGain(250 * vol / 100);
                    s.play(count);
                    MIDPlayer = s;
                    if (ISMC) {//是否需要缓存
                        soundPlayer.put(filename, MIDPlayer);
                    }
                    buffer = null;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 停止播放，释放资源
     */
    public void stop() {
        if (MIDPlayer != null&&lastext!=null) {
            if (lastext.equals("mid")) {
                try {
                    (((Player) MIDPlayer)).stop();
                    (((Player) MIDPlayer)).deallocate();
                    System.gc();
                } catch (Exception ex) {
                }
            } else if (lastext.equals("ott")) {
                try {

                    (((Sound) MIDPlayer)).stop();

                } catch (Exception ex) {
                }
            }
            // Cleared even if stopping threw, so a later stop does nothing until play sets a new
            // player.
            MIDPlayer = null;
        }
    }
    //</editor-fold>
}
