/*
 * Int codes for server attachment kinds; 3 and 5 are unused.
 */
package com.ralvevex.app6424.model.file;

public interface ServerAttachmentType {
    int IMAGE = 0;
    int VIDEO = 1;
    int AUDIO = 2;
    int FILE = 4;
    int YOUTUBE = 6;
    int YOUKU = 7;
}
