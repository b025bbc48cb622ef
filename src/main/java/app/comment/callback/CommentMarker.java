/*
 * Declares an empty interface with no methods, so implementing it adds no behavior.
 */
package app.comment.callback;

public interface CommentMarker {
}
