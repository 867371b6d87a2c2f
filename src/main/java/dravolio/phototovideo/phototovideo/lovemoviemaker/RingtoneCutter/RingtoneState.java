package dravolio.phototovideo.phototovideo.lovemoviemaker.RingtoneCutter;

/**
 * The name of the last ringtone cut by RingEditActivity, read once by the editor.
 */
public class RingtoneState {
    public static String ringtoneName;
}
