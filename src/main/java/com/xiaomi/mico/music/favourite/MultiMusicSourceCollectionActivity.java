/*
 * Only displays a layout: onCreate logs the class name, inflates
 * ActivityMultiMusicSourceCollectionBinding and sets its root as the content view.
 */
package com.xiaomi.mico.music.favourite;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import logging.Logger3;
import com.xiaomi.mico.databinding.ActivityMultiMusicSourceCollectionBinding;

public class MultiMusicSourceCollectionActivity extends AppCompatActivity {
    /**
     * Kept so the inflated views remain reachable after onCreate.
     */
    private ActivityMultiMusicSourceCollectionBinding binding;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger3.log("当前activity名称: " + this.getClass().getName());
        binding = ActivityMultiMusicSourceCollectionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }
}
