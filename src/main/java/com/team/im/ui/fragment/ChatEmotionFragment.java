package com.team.im.ui.fragment;

import androidx.fragment.app.Fragment;

/** The emoji page of the chat's input panel; it has no emoji yet. */
public class ChatEmotionFragment extends Fragment {
}
