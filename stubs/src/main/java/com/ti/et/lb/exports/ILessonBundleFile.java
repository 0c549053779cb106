/* Stand-in for the host application's lesson-bundle library: a lesson bundle seen as a file. */
package com.ti.et.lb.exports;

import com.ti.et.fileManagement.exports.IFile;

public interface ILessonBundleFile extends IFile
{
}
