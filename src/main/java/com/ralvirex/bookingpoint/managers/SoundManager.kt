/*
 * Plays the incoming-job sound. It plays either once on a throwaway player, or looping on a single
 * shared player that stopSound ends and releases.
 */
package com.ralvirex.bookingpoint.managers

import android.media.MediaPlayer

import com.ralvirex.bookingpoint.ApplicationInstance
import com.ralvirex.bookingpoint.R

object SoundManager {

    private var repeatMediaPlayer : MediaPlayer? = null

    @JvmStatic
    fun playIncomingJobSound(repeatSetting : Boolean){

        if(repeatSetting){
           // A looping player that is already playing is left alone, so sounds do not stack. A
           // player that exists but is not playing is replaced with a new one, and the old one is
           // not released.
           if(repeatMediaPlayer != null && repeatMediaPlayer!!.isPlaying) return
            repeatMediaPlayer = MediaPlayer.create(ApplicationInstance.getContext(), R.raw.boop_incoming_sound)
            repeatMediaPlayer?.start()
            setIfIsToRepeat(repeatSetting)
        }else if(!repeatSetting){
            // MediaPlayer.create returns null on failure, hence the safe calls. The one-shot
            // player releases itself when playback completes.
            val mediaPlayer = MediaPlayer.create(ApplicationInstance.getContext(), R.raw.boop_incoming_sound)
            mediaPlayer?.start()
            mediaPlayer?.setOnCompletionListener { mp ->
                mp.stop()
                mp.release()
            }
        }

    }

    @JvmStatic
    private fun setIfIsToRepeat(repeatSetting: Boolean) {
        repeatMediaPlayer?.setLooping(repeatSetting)
    }

    @JvmStatic
    fun stopSound(){
        // Only a playing player is stopped and cleared. A player that is not playing stays
        // referenced.
        if(repeatMediaPlayer != null && repeatMediaPlayer!!.isPlaying){
            repeatMediaPlayer?.stop()
            repeatMediaPlayer?.release()
            repeatMediaPlayer = null
        }
    }



}
