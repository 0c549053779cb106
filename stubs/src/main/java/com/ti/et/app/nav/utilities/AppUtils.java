/* Stand-in for the classroom navigator's application utilities (configuration properties). */
package com.ti.et.app.nav.utilities;

public class AppUtils
{
}
