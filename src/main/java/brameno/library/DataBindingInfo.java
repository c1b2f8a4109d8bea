/*
 * Empty class whose only role is carrying the data binding build-info annotation for this package.
 */
package brameno.library;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingInfo {
}
