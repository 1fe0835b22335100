package com.lorleren.player.data.db;

import kotlin.coroutines.Continuation;

import com.lorleren.player.data.model.Playlist;

import kotlinx.coroutines.flow.Flow;

import java.util.List;

/** Suspend-style data access for playlists: each call takes a continuation as its last argument. */
public interface PlaylistDao {

    /**
     * The only member with no continuation; it returns a flow instead of a single result.
     */
    Flow observeAll();

    /**
     * Each continuation-taking call returns a plain Object, so callers must cast the result
     * themselves.
     */
    Object getAll(Continuation cont);

    Object getById(long id, Continuation cont);

    Object insert(Playlist playlist, Continuation cont);

    Object insertAll(List<Playlist> playlists, Continuation cont);

    Object update(Playlist playlist, Continuation cont);

    Object delete(Playlist playlist, Continuation cont);

    Object deleteUserPlaylist(long id, Continuation cont);

    Object setEnabled(long id, boolean enabled, Continuation cont);

    Object updateDefaultName(String url, String name, Continuation cont);

    /**
     * The refresh markers take their time from the caller rather than reading a clock.
     */
    Object markRefreshStarted(long playlistId, long startedAt, Continuation cont);

    Object markRefreshSuccess(long playlistId, long refreshedAt, int count, Continuation cont);

    Object markRefreshFailed(long playlistId, long failedAt, String errorMessage, Continuation cont);

    Object countByUrl(String url, Continuation cont);

    Object getByUrl(String url, Continuation cont);

    Object deleteRetiredDefaults(List<String> currentUrls, Continuation cont);
}
