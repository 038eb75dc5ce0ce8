/*
 * CDI specialization that replaces VRaptor's default multipart upload limits for the whole
 * application.
 */
package utils;

import br.com.caelum.vraptor.observer.upload.DefaultMultipartConfig;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.inject.Specializes;

@Specializes
@ApplicationScoped
public class CustomMultipartConfig extends DefaultMultipartConfig {

	public long getSizeLimit() {
		return Integer.MIN_VALUE;
	}

	// 20 MB por arquivo
	public long getFileSizeLimit() {
		// 20 × 1024 × 1024 bytes.
		return 20971520;
	}
}
