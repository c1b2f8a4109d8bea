/*
 * Empty class whose only role is carrying the data binding build-info annotation for this package.
 */
package brameno.logger;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingInfo {
}
