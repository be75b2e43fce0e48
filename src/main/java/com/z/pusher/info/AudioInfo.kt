/*
 * Empty class with no fields, held as PusherOption's nullable audio setting.
 */
package com.z.pusher.info

class AudioInfo {
}
