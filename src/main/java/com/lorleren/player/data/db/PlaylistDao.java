package com.lorleren.player.data.db;

import coroutine.CoroutineContinuation;

import com.lorleren.player.data.model.Playlist;

import flow.FlowType;

import java.util.List;

/** Suspend-style data access for playlists: each call takes a continuation as its last argument. */
public interface PlaylistDao {

    /**
     * The only member with no continuation; it returns a flow instead of a single result.
     */
    FlowType observeAll();

    /**
     * Each continuation-taking call returns a plain Object, so callers must cast the result
     * themselves.
     */
    Object getAll(CoroutineContinuation cont);

    Object getById(long id, CoroutineContinuation cont);

    Object insert(Playlist playlist, CoroutineContinuation cont);

    Object insertAll(List<Playlist> playlists, CoroutineContinuation cont);

    Object update(Playlist playlist, CoroutineContinuation cont);

    Object delete(Playlist playlist, CoroutineContinuation cont);

    Object deleteUserPlaylist(long id, CoroutineContinuation cont);

    Object setEnabled(long id, boolean enabled, CoroutineContinuation cont);

    Object updateDefaultName(String url, String name, CoroutineContinuation cont);

    /**
     * The refresh markers take their time from the caller rather than reading a clock.
     */
    Object markRefreshStarted(long playlistId, long startedAt, CoroutineContinuation cont);

    Object markRefreshSuccess(long playlistId, long refreshedAt, int count, CoroutineContinuation cont);

    Object markRefreshFailed(long playlistId, long failedAt, String errorMessage, CoroutineContinuation cont);

    Object countByUrl(String url, CoroutineContinuation cont);

    Object getByUrl(String url, CoroutineContinuation cont);

    Object deleteRetiredDefaults(List<String> currentUrls, CoroutineContinuation cont);
}
